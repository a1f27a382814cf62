// Stand-in for the Cocos2d-x engine's activity: the C++ engine and its renderer are not rebuilt.
// It only readies the engine's key/value store for the game's Java side.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
	}
}
