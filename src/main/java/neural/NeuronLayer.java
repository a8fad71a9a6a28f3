package neural;

/**
 * Stores a collection of neurons and gives functionality to propagate all of them
 */
public class NeuronLayer {
    public Neuron[] neurons;

    /**
     * Create a new neuron layer from a global weights for all the neurons in the network
     * @param weights all the network weights
     * @param layerSizes the sizes of all the layers in the network
     * @param layer the layer id we want to construct
     * @param previousLayer the pointer to the previous layer
     */
    NeuronLayer(float[] weights, int[] layerSizes, int layer, NeuronLayer previousLayer) {
        neurons = new Neuron[layerSizes[layer]];

        //pointer for the weights in the global weights
        int pointer = 0;
        // Skips the weights of earlier layers. Layer i uses layerSizes[i-1] * layerSizes[i] of
        // them, so with sizes {3,4,2}, layer 2 starts at 3*4 = 12.
        for(int i = 1; i < layer; i++){
            pointer += layerSizes[i - 1] * layerSizes[i];
        }

        //initialize all the neurons
        for(int n = 0; n < neurons.length; n++){

            //if the previousLayer is null we assume this is the input layer and don't assign any
            //inputs or weights
            if(previousLayer != null){
                //get only the weights for the neuron
                int neuronWeightsLength = layerSizes[layer - 1];
                // Each neuron takes one weight per neuron of the previous layer, stored next to
                // each other. With a previous layer of 3, neuron 1 reads pointer+3 to pointer+5.
                float[] neuronWeights = new float[neuronWeightsLength];
                for(int w = 0; w < neuronWeightsLength; w++){
                    neuronWeights[w] = weights[pointer + w];
                }
                pointer+= neuronWeightsLength;

                //add the neuron
                neurons[n] = new Neuron(neuronWeights, previousLayer.neurons);
            }else{
                //if its the input layer the inputs and weights need to be set by the network
                neurons[n] = new Neuron(null, null);
            }

        }
    }

    /**
     * Computes the neurons on this layer
     */
    public void compute(){
        // The previous layer must already be computed, since each neuron reads its inputs' current
        // outputs. Input-layer neurons have null inputs, so this must not be called on the input
        // layer.
        for(Neuron neuron : neurons){
            neuron.compute();
        }
    }
}
