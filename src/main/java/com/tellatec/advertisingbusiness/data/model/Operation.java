/*
 * A plain holder for the pop-up's id, its type code and its background image.
 */
package com.tellatec.advertisingbusiness.data.model;

/**
 * The operation pop-up; type 2 shows bg_image.
 */
public class Operation {
    public String id;
    public int type;
    public String bg_image;
}
