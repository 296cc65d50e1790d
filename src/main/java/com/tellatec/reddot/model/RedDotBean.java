/*
 * Red-dot entry holding an id, a user flag, a badge id and its RedDotSubBean children.
 */
package com.tellatec.reddot.model;

import java.util.List;

public class RedDotBean {
    public String id;
    public boolean isUser;
    public String badgeId;
    public List<RedDotSubBean> children;
}
