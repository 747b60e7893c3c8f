/**
 * Callback interface whose implementers receive wakeUp calls carrying an int number.
 */
interface Sleeper {
void wakeUp(int number);
}
