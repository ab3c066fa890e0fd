package com.velrivex.bitcoincryptonews;

public interface Constants {

    String USERNAME = "username";

    String TOKEN = "token";

    String Shared_pref = "Shared_pref";

    String Def_Currency = "default_currency";

    String Def_Graph_Time = "default_graph";

   /**
    * Ends in a slash, so request paths are appended without a leading one. The system property
    * crypto.baseurl points the app at another server.
    */
   String BASEURL = System.getProperty("crypto.baseurl", "http://203.0.113.10/crypto/");

}
