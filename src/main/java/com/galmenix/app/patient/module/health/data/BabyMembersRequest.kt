/*
 * Describes a GET request that sends no parameters. Its reply is parsed as an HHModel wrapping an
 * ArrayList of User.
 */
package com.galmenix.app.patient.module.health.data

import com.galmenix.app.patient.common.net.AthenaNetRequest
import java.lang.reflect.Type

/**
 * Get members data from server
 */
class BabyMembersRequest : AthenaNetRequest(null, null) {

    override fun serverApiPath(): String {
        return "/client/user/babyMembers"
    }

    override fun parserJsonType(): Type {
        return BabyMembersType().type
    }

    override fun requestMethod(): Int {
        return GET
    }
}
