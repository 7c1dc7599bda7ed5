/*
 * Each constant expands its inclusive first and last code into a list of every code: SUCCESS lists
 * 200 to 299, which is 100 codes, and a one-code group lists one. Groups overlap, since 401, 422
 * and 423 are also in CLIENT_ERRORS.
 */
package com.zalvavo.bellahealth.api;

import java.util.ArrayList;
import java.util.List;

/**
 * HTTP status codes grouped by how the response interceptor treats them. The interceptor tests the
 * specific groups (locked, unauthorised, unprocessable) before the general client-error range.
 */
public enum ResponseCodeGroup {
    SUCCESS(200, 299),
    UN_AUTHORIZED(401, 401),
    UN_PROCESSABLE_ENTITY(422, 422),
    ACCOUNT_LOCKED(423, 423),
    CLIENT_ERRORS(400, 499),
    SERVER_ERRORS(500, 599);

    private final List<Integer> codes;

    private ResponseCodeGroup(int first, int last) {
        List<Integer> codes = new ArrayList<>();
        for (int code = first; code <= last; code++) {
            codes.add(code);
        }
        this.codes = codes;
    }

    public final List<Integer> getCodes() {
        return codes;
    }
}
