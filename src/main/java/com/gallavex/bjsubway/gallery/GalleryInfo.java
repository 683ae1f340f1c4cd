/*
 * An empty public class in the gallery package, with no fields or methods.
 */
package com.gallavex.bjsubway.gallery;

public class GalleryInfo {

}
