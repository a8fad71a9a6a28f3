package neural;

/**
 * Receives the outputs computed by the neural network
 */
public interface OutputListener {
    /**
     * Gets a new array on every process call, holding one value per output neuron.
     */
    public void processOutput(float[] output);
}
