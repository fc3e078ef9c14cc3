/*
 * Keeps a BookRepository, a result, a label and seven object slots, and when invoked routes back
 * through the static BookRepository.updateFileMetadata.
 */
package com.galletia.zsread.database.repository;

import m6.c_2;

public final class UpdateFileMetadataContinuation extends c_2 {
    final BookRepository repository;
    Object result;
    int label;
    Object savedObject0;
    Object savedObject1;
    Object savedObject2;
    Object savedObject3;
    Object savedObject4;
    Object savedObject5;
    Object savedObject6;
    public UpdateFileMetadataContinuation(
            BookRepository repository,
            c_2 completion
    ) {
        super(completion);
        this.repository = repository;
    }
    @Override public Object invokeSuspend(Object $result) {
        result = $result; label |= Integer.MIN_VALUE;
        // Because updateFileMetadata is static, the captured repository goes in as the first
        // argument, followed by four nulls and this object.
        return BookRepository.updateFileMetadata(repository, null, null, null, null, this);
    }
}
