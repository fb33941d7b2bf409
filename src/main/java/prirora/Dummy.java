/*
 * Empty public class in package prirora with no members.
 */
package prirora;

public class Dummy {

}
