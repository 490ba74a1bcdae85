package com.galmenix.app.patient.common.util;

import android.text.TextUtils;

import com.galmenix.app.athena.R;

/**
 * The avatar icon of a family member, chosen by the relation text.
 */
public class RelationIconResolver {
    public static int resolve(String relation) {
        if (TextUtils.isEmpty(relation)) return R.drawable.hp_relation_other;
        if (relation.contains("宝") || relation.contains("儿") || relation.contains("女")) {
            return R.drawable.hp_relation_child;
        }
        if (relation.contains("爸") || relation.contains("父") || relation.contains("夫")
                || relation.contains("爷")) {
            return R.drawable.hp_relation_male;
        }
        if (relation.contains("妈") || relation.contains("母") || relation.contains("妻")
                || relation.contains("奶")) {
            return R.drawable.hp_relation_female;
        }
        return R.drawable.hp_relation_other;
    }
}
