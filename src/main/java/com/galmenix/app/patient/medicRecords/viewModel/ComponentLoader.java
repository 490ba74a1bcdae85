/*
 * Builds the record component list from a JSON template in a raw resource. The parsed template is
 * cached in a static field shared by all callers. Each getComponents call still creates fresh
 * RecordComponent objects, each with its own photo grid. An empty resource, or a template without
 * a component list, yields an empty list.
 */
package com.galmenix.app.patient.medicRecords.viewModel;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.common.util.RawResourceReader;
import com.galmenix.app.patient.medicRecords.entity.Component;
import com.galmenix.app.patient.medicRecords.entity.Template;

import java.util.List;

public class ComponentLoader {
    private static Template template;

    public static List<RecordComponent> getComponents(Context context) {
        // Only a non-null parse is cached; when the resource text is empty the template stays null
        // and loading is retried on the next call.
        if(template == null) {
            template = loadTemplate(context);
        }
        return buildComponents(context, template);
    }

    private static Template loadTemplate(Context context) {
        String json = RawResourceReader.read(context, R.raw.component);
        Template t = null;
        if(!TextUtils.isEmpty(json)) {
            t = new Gson().fromJson(json, Template.class);
        }
        return t;
    }

    private static List<RecordComponent> buildComponents(Context context, Template t) {
        if(t == null || t.componentList == null) {
            return emptyComponents();
        }
        List<RecordComponent> r = Lists.newArrayList();
        for (Component comp :
             t.componentList) {
            r.add(new RecordComponent(context, comp.name, comp.componentId));
        }
        return r;
    }

    private static List<RecordComponent> emptyComponents() {
        return Lists.newArrayList();
    }
}
