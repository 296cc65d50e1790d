/*
 * Child red-dot entry with its own id and a superId field.
 */
package com.tellatec.reddot.model;

public class RedDotSubBean {
    public String id;
    public String superId;
}
