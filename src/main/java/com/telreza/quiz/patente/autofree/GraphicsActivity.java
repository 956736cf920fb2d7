/*
 * Activity subclass whose onCreate and setContentView only pass their arguments on to the Activity
 * base methods, adding no behaviour of their own.
 */
package com.telreza.quiz.patente.autofree;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

class GraphicsActivity extends Activity   {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View sampleView) {
        super.setContentView(sampleView);
    }
}
