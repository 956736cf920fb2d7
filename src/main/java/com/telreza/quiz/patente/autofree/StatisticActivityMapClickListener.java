/*
 * Dialog listener that keeps a StatisticActivityMap reference yet responds to no button press.
 */
package com.telreza.quiz.patente.autofree;

import android.content.DialogInterface;

class StatisticActivityMapClickListener implements DialogInterface.OnClickListener {
    final StatisticActivityMap activityMap;
    StatisticActivityMapClickListener(StatisticActivityMap parent) {
        this.activityMap = parent;
    }
    /**
     * Both arguments go unused, so any button index returns at once.
     */
    public void onClick(DialogInterface dialog, int which) {
        // Ignore
    }
}
