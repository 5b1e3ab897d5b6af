package com.dordavex.gamesdk;

import com.dordavex.rh.adapter.IAdapter;
import com.dordavex.rh.utils.RHExcaption;

import java.util.Collections;
import java.util.List;

/**
 * Gives the adapters of this build: only the SDK's own adapter.
 */
class AdapterLoader {
    private static final AdapterLoader instance = new AdapterLoader();

    static AdapterLoader getInstance() {
        return instance;
    }

    List<IAdapter> loadAdapters(String[] args) throws RHExcaption {
        return Collections.<IAdapter>singletonList(new SjyxAdapter());
    }
}
