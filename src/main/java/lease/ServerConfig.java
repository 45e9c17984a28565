/*
 * Immutable holder for the settings used to reach a server, including endpoint parts, client
 * credentials and a ClientInfo signer. The constructor stores every argument as given, with no
 * validation.
 */
package lease;

import client.ClientInfo;

public class ServerConfig {
   public final String host;
   public final String basePath;
   public final String clientId;
   public final String clientSecret;
   public final ClientInfo signer;
   public final String userAgent;
   public final String locale;
   public final String region;
   /**
    * Timeout in milliseconds; zero or negative values are stored unchanged.
    */
   public final int timeoutMillis;

   public ServerConfig(
       final String host,
       final String basePath,
       final String clientId,
       final String clientSecret,
       final ClientInfo signer,
       final String userAgent,
       final String locale,
       final String region,
       final int timeoutMillis
   ) {
      this.host = host;
      this.basePath = basePath;
      this.clientId = clientId;
      this.clientSecret = clientSecret;
      this.signer = signer;
      this.userAgent = userAgent;
      this.locale = locale;
      this.region = region;
      this.timeoutMillis = timeoutMillis;
   }
}
