/*
 * Empty serializable class; only its type carries any meaning.
 */
package com.gallavex.bjsubway.bean;

import java.io.Serializable;

public class CloseAllVolunteerPageEvent implements Serializable{

}
