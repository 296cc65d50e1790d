/*
 * Update check result whose JSON names are set by fastjson annotations. A new object reads as new
 * and not forced, and it holds a VersionDTO filled with -1 and empty-string defaults. versionDTO
 * is non-null unless the JSON sets it to null.
 */
package com.tellatec.updateservice.model;

import com.alibaba.fastjson.annotation.JSONField;

public class UpdateEntity {
    @JSONField(name = "isNew")
    public boolean isNew = true;
    @JSONField(name = "isForce")
    public boolean isForce = false;
    @JSONField(name = "version")
    public VersionDTO versionDTO = new VersionDTO();

    public static class VersionDTO {
        @JSONField(name = "id")
        public Integer id;
        @JSONField(name = "code")
        public String code;
        @JSONField(name = "log")
        public String log;
        @JSONField(name = "platform")
        public Integer platform;
        @JSONField(name = "url")
        public String url;
        @JSONField(name = "md5")
        public String md5X;
        @JSONField(name = "updatedAt")
        public String updatedAt;


        /**
         * Sets -1 for id and platform and "-1" for code, log and url, and leaves md5X and
         * updatedAt empty, so no field starts null.
         */
        public VersionDTO() {
            id = -1;
            code = "-1";
            log = "-1";
            platform = -1;
            url = "-1";
            md5X = "";
            updatedAt = "";
        }

        /**
         * Lists every field, with the string fields in single quotes, so the outer toString can
         * embed the result.
         */
        @Override
        public String toString() {
            return "VersionDTO{" +
                    "id=" + id +
                    ", code='" + code + '\'' +
                    ", log='" + log + '\'' +
                    ", platform=" + platform +
                    ", url='" + url + '\'' +
                    ", md5X='" + md5X + '\'' +
                    ", updatedAt='" + updatedAt + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Concatenating versionDTO calls its toString, or prints null if the field was set to
        // null.
        return "UpdateEntity{" +
                "isNew=" + isNew +
                ", isForce=" + isForce +
                ", versionDTO=" + versionDTO +
                '}';
    }
}
