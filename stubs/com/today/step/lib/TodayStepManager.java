// Stand-in for the step library's entry point that starts the step counter service.
package com.today.step.lib;

import android.content.Context;
import android.content.Intent;

public class TodayStepManager {

    public static void startTodayStepService(Context context) {
        context.startService(new Intent(context, TodayStepService.class));
    }
}
