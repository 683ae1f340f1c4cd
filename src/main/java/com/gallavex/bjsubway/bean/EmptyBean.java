/*
 * Class with no fields or methods; instances carry no data.
 */
package com.gallavex.bjsubway.bean;

public class EmptyBean {

}
