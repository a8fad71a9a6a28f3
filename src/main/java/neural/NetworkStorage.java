/*
 * Writes network weights and layer sizes as JSON to external storage, one file each per
 * generation; saving the same generation again reuses that file name.
 */
package neural;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

public class NetworkStorage {
    private static Json json = new Json();

    public static void saveWeights(float[] weights, int generation){
        FileHandle file = Gdx.files.external("neuralDNA_" + generation + ".json");
        json.toJson(weights, file);
    }

    public static void saveStructure(int[] structure, int generation){
        FileHandle file = Gdx.files.external("neuralStructure_" + generation + ".json");
        json.toJson(structure, file);
    }
}
