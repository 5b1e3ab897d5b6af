package com.galneza.core;

/**
 * One queued dialog: its DialogQueue type, the data it shows and the user it was recorded for.
 */
class DialogItem {
    int type;
    Object data;
    String recordName;
    int priority;
}
