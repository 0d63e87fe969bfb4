/*
 * Builds one list parser per listener and bridges the base class's single-value onSuccesss to
 * onSuccess(List). The parser is created once in the constructor and returned on every call, so
 * its last answer stays readable for paging.
 */
package com.pelrebex.sanguo.personal.http;

import java.util.List;

/**
 * Request listener for one page of a list: the answer's rows arrive as a List of T in
 * onSuccess(List). Progress and failures behave as in PersonalStringRequestListener, and
 * getResponseDataParser().getTotalPages() tells how many pages there are once an answer came.
 */
public abstract class PersonalListRequestListener<T> extends PersonalStringRequestListener<T> {

    private final PersonalListResponseParser<T> mParser;

    public PersonalListRequestListener(Class<T> clazz) {
        super();
        mParser = new PersonalListResponseParser<>(clazz);
    }

    @Override
    public PersonalListResponseParser<T> getResponseDataParser() {
        return mParser;
    }

    /**
     * The parsed page is a List of T, handed on to onSuccess(List); null when the answer had no
     * rows.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccesss(T resp) {
        // The cast through Object compiles because the list parser yields a List rather than a T;
        // it is unchecked, so the rows must really be of the class given to the constructor.
        onSuccess((List<T>) (Object) resp);
    }

    public abstract void onSuccess(List<T> data);
}
