/*
 * Declares a callback with no arguments, run when a refresh finishes.
 */
package com.galmenix.app.patient.module.manager.state;

class StateRefresh {
    interface OnRefresh {
        void onResult();
    }
}
