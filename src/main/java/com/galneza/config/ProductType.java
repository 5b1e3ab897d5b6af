/*
 * Holds the product code that GameConfig and SdkFacade compare against and send.
 */
package com.galneza.config;

public class ProductType {

    /**
     * 产品信息
     */
    public static final String CODE = "dordavex";
}
