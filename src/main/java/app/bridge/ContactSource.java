package app.bridge;

import j4.i_2;

public interface ContactSource {

  /**
   * Marker type with no methods, handed to setListener.
   */
  interface Listener { }

  i_2<String> fetchNames();

  String getLabel();

  void setListener(Listener listener);

  }
