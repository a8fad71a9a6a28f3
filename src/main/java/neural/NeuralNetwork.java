package neural;

/**
 * Representation of a neural network
 */
public class NeuralNetwork {
    public NeuronLayer inputLayer;
    public NeuronLayer outputLayer;
    public NeuronLayer[] hiddenLayers;

    public int[] layerSizes;

    //weights for the neurons on this network
    private float[] weights;

    /**
     * Initialize a neural network from a weight array
     * @param weights the array with all the weights
     * @param layerSizes the sizes of the respective layers of this neural network
     */
    public NeuralNetwork(float[] weights, int[] layerSizes) {
        this.weights = weights;
        this.layerSizes = layerSizes;

        //initialize the input layer
        inputLayer = new NeuronLayer(weights, layerSizes, 0, null);

        // Needs at least three layer sizes. With only two, the array is empty and hiddenLayers[0]
        // throws ArrayIndexOutOfBoundsException.
        hiddenLayers = new NeuronLayer[layerSizes.length - 2];
        //initialize all hidden layers
        int currentLayer = 1;
        //initialize the first layer with inputs as the input layer
        hiddenLayers[0] = new NeuronLayer(weights, layerSizes, currentLayer, inputLayer);
        //initialize the rest of the layers
        for(int i = 1; i < hiddenLayers.length; i++){
            currentLayer++;
            // Each hidden layer is linked to the one built before it, so layers must be built in
            // order.
            hiddenLayers[i] = new NeuronLayer(weights, layerSizes, currentLayer, hiddenLayers[i - 1]);
        }

        //initialize the output layer
        outputLayer = new NeuronLayer(weights, layerSizes, currentLayer + 1, hiddenLayers[hiddenLayers.length - 1]);
    }

    /**
     * Feed the network inputs and respond the resulting outputs
     * @param inputs the values for the input layer neurons
     * @param listener receives the computed outputs
     */
    public void process(float[] inputs, OutputListener listener){
        //propagate inputs to the input layer neurons
        for(int i = 0; i < inputLayer.neurons.length; i++){
            // inputs must hold at least one value per input neuron; extra values are ignored.
            inputLayer.neurons[i].setOutput(inputs[i]);
        }

        //propagate all the layers
        for(NeuronLayer layer : hiddenLayers){
            // Order matters: every layer reads the outputs the layer before it has just computed.
            layer.compute();
        }
        outputLayer.compute();

        //prepare outputs from the output buffer
        float[] output = new float[outputLayer.neurons.length];
        for(int i = 0; i< output.length; i++){
            output[i] = outputLayer.neurons[i].getOutput();
        }

        //send the output back to the listener
        listener.processOutput(output);
    }

    public NeuralNetwork(NeuralNetwork other){
        // Copying the weights lets the new network be mutated independently, but the layerSizes
        // array is shared.
        this(NetworkFactory.copyWeights(other.weights), other.layerSizes);
    }

    /**
     * Returns the live array, so changes made through it affect this network.
     */
    public float[] getWeights() {
        return weights;
    }
}
