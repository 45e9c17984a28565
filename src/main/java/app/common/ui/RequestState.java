/*
 * Enumerates the states a request outcome can be reported in, including None.
 */
package app.common.ui;

/**
 * RequestState enum.
 *
 */
public enum RequestState {
  SUCCESS,
  ERROR,
  COMPLETE,
  TIMEOUT,
  None
}
