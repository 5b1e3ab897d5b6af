/*
 * A click listener whose onClick ignores every click.
 */
package com.dordavex.gamesdk;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	public void onClick(View view) {
	}
}
