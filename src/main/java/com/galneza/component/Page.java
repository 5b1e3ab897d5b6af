package com.galneza.component;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The page names UserActicity accepts; the web page for each is chosen by the server.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Page {
    String BINDING = "binding";
    String PAY = "pay";
}
