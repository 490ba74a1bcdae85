/*
 * Subclasses DrugOrderViewModel unchanged, passing the activity and intent straight through.
 */
package com.galmenix.app.patient.module.drug.viewModel

import android.app.Activity
import android.content.Intent

class DrugIntentViewModel(context: Activity, aIntent: Intent) : DrugOrderViewModel(context, aIntent)
