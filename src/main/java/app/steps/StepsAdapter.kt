/*
 * Shows a list of login steps in a RecyclerView, one row per LoginSteps item, and marks each row
 * whose onStep flag is set with an active check icon and a highlight color. Each holder keeps the
 * icon and text colors it was inflated with, so a recycled row that once showed an active step
 * goes back to its plain look. Callers change the onStep flags in the list they passed in and then
 * call setCurrentStep, which redraws every row. The adapter never edits the list itself.
 */
package app.steps

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LoginStepItemBinding
import app.login4.LoginSteps
import com.dallanor.aeolos2.R

class StepsAdapter(
    private val context: Context,
    private val steps: List<LoginSteps>,
) : RecyclerView.Adapter<StepsAdapter.StepViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        val binding = LoginStepItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Text colors are resolved with the adapter's own context, while inflation uses the
        // parent's context.
        return StepViewHolder(binding, context)
    }

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        holder.bind(steps[position])
    }

    override fun getItemCount(): Int = steps.size

    /**
     * The index of the step in progress; the steps' onStep flags have changed, so every row is
     * bound again.
     */
    var currentStep: Int = 0
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun setCurrentStep(step: Int) {
        // The stored index plays no part in binding, because bind reads only each step's onStep
        // flag.
        currentStep = step
        notifyDataSetChanged()
    }

    class StepViewHolder(
        private val binding: LoginStepItemBinding,
        private val context: Context,
    ) : RecyclerView.ViewHolder(binding.root) {

        private val defaultIcon = binding.stepIcon.drawable
        private val defaultTextColors = binding.stepText.textColors

        fun bind(step: LoginSteps) {
            binding.stepText.text = step.label
            if (step.onStep) {
                binding.stepIcon.setImageResource(R.drawable.ic_round_check_active)
                binding.stepText.setTextColor(ContextCompat.getColor(context, R.color.chocolate_700))
            } else {
                binding.stepIcon.setImageDrawable(defaultIcon)
                binding.stepText.setTextColor(defaultTextColors)
            }
        }
    }
}
