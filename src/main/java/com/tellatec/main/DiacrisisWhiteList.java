package com.tellatec.main;

/**
 * The whitelist answer; only its arrival is read.
 */
public class DiacrisisWhiteList {
}
