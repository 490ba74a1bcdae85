package com.galmenix.app.patient.common.net;

import com.google.common.collect.ImmutableMap;

/**
 * The base of the requests to the baby service (home feed, courses, growth records, due date,
 * live room), which lives on the baby host.
 */
public abstract class AthenaNetRequest extends ApiRequest {
    public AthenaNetRequest(ImmutableMap<String, Object> params, ImmutableMap<String, Object> body) {
        super(params, body);
    }

    @Override
    public String extensionUrl() {
        return ApiUrls.getBabyUrl();
    }
}
