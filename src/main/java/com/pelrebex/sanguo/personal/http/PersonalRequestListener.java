/*
 * Only supplies the parser: one PersonalResponseParser for the given class, built in the
 * constructor and returned on every call, so the base class reads every answer through the same
 * parser.
 */
package com.pelrebex.sanguo.personal.http;

import com.briraria.android.framework.httprequest.IResponseDataParser;

/**
 * Like PersonalStringRequestListener, but the answer's "data" is parsed into a T (Gson) before it
 * reaches onSuccesss. Success is code 1, as PersonalResponseParser decides.
 */
public abstract class PersonalRequestListener<T> extends PersonalStringRequestListener<T> {

    private final PersonalResponseParser<T> mParser;

    public PersonalRequestListener(Class<T> clazz) {
        super();
        mParser = new PersonalResponseParser<>(clazz);
    }

    @Override
    public IResponseDataParser<T> getResponseDataParser() {
        return mParser;
    }
}
