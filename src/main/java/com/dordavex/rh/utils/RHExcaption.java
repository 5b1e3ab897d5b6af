package com.dordavex.rh.utils;

/**
 * Adapters could not be loaded.
 */
public class RHExcaption extends Exception {
    private static final long serialVersionUID = 1L;
}
