package com.dordavex.rh.adapter;

import java.util.HashMap;

/**
 * Lets a channel change the fusion request parameters; null keeps the given map.
 */
public interface IHelperAdapter {
	HashMap<String, Object> getInitMap(HashMap<String, Object> map);

	HashMap<String, Object> getLoginMap(HashMap<String, Object> map);

	HashMap<String, Object> getPayMap(HashMap<String, Object> map);
}
