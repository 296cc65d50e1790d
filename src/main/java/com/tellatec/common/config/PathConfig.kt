/*
 * Builds page addresses by appending fixed paths to the web host. The values are computed once,
 * when PathUrls is first used, and the companion forwards the three agreement addresses.
 */
package com.tellatec.common.config

interface PathConfig {
    object PathUrls {
        // 服务协议
        var userServicePath = HostConfig.hosts.getWebHost() + "userservice"
        // 隐私协议
        var privacyPath = HostConfig.hosts.getWebHost() + "privacy"
        // 儿童个人信息保护政策
        var childProtectPath = HostConfig.hosts.getWebHost() + "child-protect"
        var wrongQuestionBookPath = HostConfig.hosts.getWebHost() + "diacrisis/wrongQuestionBook"
        var trainReportDetailPath = HostConfig.hosts.getWebHost() + "train-report-detail"
        var wrongAnswerQuestionPath = HostConfig.hosts.getWebHost() + "diacrisis/wrongAnswerQuestion"
    }

    companion object {
        val paths = PathUrls

        /**
         * The fields are vars, so these getters return whatever was last assigned rather than the
         * startup value.
         */
        fun userProtocolUrl(): String = paths.userServicePath
        fun privacyProtocolUrl(): String = paths.privacyPath
        fun childProtocolUrl(): String = paths.childProtectPath
    }
}
