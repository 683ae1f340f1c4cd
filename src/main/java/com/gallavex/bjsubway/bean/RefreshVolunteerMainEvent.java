/*
 * Class with no members; only its type can tell it apart.
 */
package com.gallavex.bjsubway.bean;

public class RefreshVolunteerMainEvent {
}
