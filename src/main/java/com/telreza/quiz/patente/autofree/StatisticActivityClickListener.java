/*
 * Dialog listener that keeps a StatisticActivity reference and acts on no click.
 */
package com.telreza.quiz.patente.autofree;

import android.content.DialogInterface;

class StatisticActivityClickListener implements DialogInterface.OnClickListener {
    final StatisticActivity activity;
    StatisticActivityClickListener(StatisticActivity parent) {
        this.activity = parent;
    }
    /**
     * Reads neither dialog nor which, so each press is a no-op.
     */
    public void onClick(DialogInterface dialog, int which) {
        // Ignore
    }
}
