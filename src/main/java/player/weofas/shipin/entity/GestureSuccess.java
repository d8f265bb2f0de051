/*
 * Declares an empty class that carries no fields or behaviour of its own.
 */
package player.weofas.shipin.entity;

public class GestureSuccess {

}
