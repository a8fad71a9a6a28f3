package neural;

import com.badlogic.gdx.math.MathUtils;

/**
 * This factory crafts neural networks with randomized weights
 */
public class NetworkFactory {
    /**
     * Chance, per weight, that crossover replaces it with a fresh random value.
     */
    private static float mutationRate = 0.1f;
    private static float maxWeight = 3f;
    private static float minWeight = -3f;

    /**
     * Creates a deep copy of a weights array
     * @param weights original weights
     * @return new weights array with deep copy
     */
    public static float[] copyWeights(float[] weights){
        float[] newArray = new float[weights.length];
        for(int i = 0; i < weights.length; i++){
            newArray[i] = weights[i];
        }
        return newArray;
    }

    /**
     * Create a random neural network
     * @param layerSizes the sizes of the layers of the network
     * @return the new network
     */
    public static NeuralNetwork createRandom(int[] layerSizes){
        //calculate global number of weights
        int totalWeights = 0;
        // Total is the sum of adjacent size products, matching the NeuronLayer layout: {3,4,2}
        // gives 12 + 8 = 20.
        for(int i = 0; i < layerSizes.length - 1; i++){
            totalWeights += layerSizes[i] * layerSizes[i + 1];
        }

        //fill the weights with a random value
        float[] weights = new float[totalWeights];
        for(int i = 0 ; i < weights.length; i++){
            // Subtracting half the range (6 / 2 = 3) centres values on zero, which only holds
            // because minWeight is -maxWeight.
            weights[i] = MathUtils.random(maxWeight - minWeight) - (maxWeight - minWeight)/2;
        }

        return new NeuralNetwork(weights, layerSizes);
    }

    /**
     * Crafts a new neural network by mixing two different neural networks' weights
     * @param a the first parent network
     * @param b the second parent network
     * @return the new network
     */
    public static NeuralNetwork crossover(NeuralNetwork a, NeuralNetwork b){
        float[] aWeights = a.getWeights();
        float[] bWeights = b.getWeights();
        //start from a copy of the a weights
        float[] newWeights = NetworkFactory.copyWeights(a.getWeights());

        //copy some of the weights from b to the new array
        int cut1 = MathUtils.random(aWeights.length - 1);
        // cut2 is half the array ahead of cut1 and wraps around. With length 10 and cut1 7, cut2
        // is 2, so b supplies 7..9 and 0..1.
        int cut2 = ( cut1 + (a.getWeights().length / 2) ) % aWeights.length;

        //copy from b
        if(cut1 < cut2){
            for(int i = cut1; i < cut2; i++){
                newWeights[i] = bWeights[i];
            }
        }else{
            for(int i = cut1; i < newWeights.length; i++){
                newWeights[i] = bWeights[i];
            }
            for(int i = 0; i < cut2; i++){
                newWeights[i] = bWeights[i];
            }
        }

        //run a mutation round on the new weights
        for(int i = 0; i < newWeights.length; i++){
            if(MathUtils.random() < mutationRate){
                newWeights[i] = MathUtils.random(maxWeight - minWeight) - (maxWeight - minWeight)/2;
            }
        }

        // The child takes a's layer sizes, so b must have the same number of weights.
        return new NeuralNetwork(newWeights, a.layerSizes);
    }
}
