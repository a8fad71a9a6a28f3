package neural;

/**
 * A neuron stores a number of input neurons, their values and the weight connection between them
 */
public class Neuron {
    //array with all the neuron's input weights
    public float[] weights;

    //array with all the neuron's input neurons
    //.output property from this vector is used to compute the output
    public Neuron[] inputs;

    //value for the output of this neuron
    private float output;

    /**
     * Construct a new neuron with a given weights vector.
     *
     * @param weights the array of weights for the neuron.
     * @param inputs the arrays of inputs.
     */
    public Neuron(float weights[], Neuron[] inputs) {
        this.weights = weights;
        this.inputs = inputs;
    }

    /**
     * Compute the neuron's output given its connections
     */
    public void compute() {
        // Reset before summing, otherwise the previous pass's value would be added in.
        output = 0;
        // Plain weighted sum with no activation. weights needs at least as many entries as inputs;
        // input neurons only get values through setOutput.
        for (int i = 0; i < inputs.length; i++) {
            output += inputs[i].output * weights[i];
        }
    }

    public float getOutput(){
        return output;
    }

    public void setOutput(float output) {
        this.output = output;
    }
}
