package com.dordavex.rh.adapter;

/**
 * One channel adapter. A getter returns null when the adapter has no such part.
 */
public interface IAdapter {
	String getRHID();

	IUserAdapter getIUserAdapter();

	IPayAdapter getIPayAdapter();

	ISdkAdapter getISdkAdapter();

	IHelperAdapter getIHelperAdapter();

	IActivityAdapter getIActivityAdapter();

	IApplicationAdapter getIApplicationAdapter();
}
