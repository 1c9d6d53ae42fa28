/*
 * Callback that receives a result packed into an Intent.
 */
package com.bravozo.tools;

import android.content.Intent;

public interface ResultInterface {
	public void result(Intent res);
}
