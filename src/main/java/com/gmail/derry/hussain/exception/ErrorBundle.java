package com.gmail.derry.hussain.exception;

/**
 * This interface represent a ErrorBundle that is used to transport the
 * exception from the data layer to the domain layer.
 * <p/>
 */
public interface ErrorBundle {
    Exception getException();

    String getErrorMessage();
}
