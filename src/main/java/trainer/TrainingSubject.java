package trainer;

import neural.NeuralNetwork;

import players.AIPlayer;

/**
 * An AI player that can be trained: TrainingGameState rates it after each match and
 * genetics.Evolution breeds the networks of the best-rated ones.
 */
public interface TrainingSubject extends AIPlayer {
    public float getRating();
    /**
     * null for a subject that does not use a network.
     */
    public NeuralNetwork getNeuralNetwork();
    public void setNeuralNetwork(NeuralNetwork network);
}
