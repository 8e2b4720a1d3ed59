/*
 * Contract for an asynchronous String source with a label and a settable listener.
 */
package app.bridge;

import com.google.common.util.concurrent.ListenableFuture;

public interface ContactSource {

  interface Listener { }

  ListenableFuture<String> fetchNames();

  String getLabel();

  void setListener(Listener listener);

  }
