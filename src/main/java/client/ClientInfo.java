package client;

/**
 * The signer a ServerConfig holds; its callers only store it.
 */
public class ClientInfo {
}
