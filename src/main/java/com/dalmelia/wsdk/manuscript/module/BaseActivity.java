/*
 * Base activity that colors the status bar as each screen is created and registers the activity
 * with AppManager, removing it through AppManager.finishActivity when destroyed. Subclasses change
 * the color by overriding getStatusBarColor, which setWindowStatusBarColor reads during onCreate.
 */
package com.dalmelia.wsdk.manuscript.module;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.dalmelia.wsdk.manuscript.R;
import com.dalmelia.wsdk.manuscript.utils.AppManager;
import com.dalmelia.wsdk.manuscript.utils.ContextUtils;
import com.dalmelia.wsdk.manuscript.utils.statusbarutils.StatusBarUtil;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setWindowStatusBarColor();
        AppManager.addActivity(this);
    }

    protected void setWindowStatusBarColor() {
        // Any exception from the window calls is printed and swallowed, so onCreate carries on
        // with the default bar.
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getStatusBarColor());
                StatusBarUtil.setLightStatusBar(this,false,false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    protected int getStatusBarColor(){
        return ContextUtils.getColor(R.color.black);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppManager.finishActivity(this);
    }
}
