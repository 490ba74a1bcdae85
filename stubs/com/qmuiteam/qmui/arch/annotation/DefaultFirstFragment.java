// Stand-in for QMUI 1.x com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment (the served QMUI
// 2.0.1 has no arch package): names the fragment a QMUIFragmentActivity opens first.
package com.qmuiteam.qmui.arch.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.qmuiteam.qmui.arch.QMUIFragment;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DefaultFirstFragment {
    Class<? extends QMUIFragment> value();
}
